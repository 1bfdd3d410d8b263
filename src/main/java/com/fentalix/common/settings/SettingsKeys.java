/*
 * Holds setting names as string constants, plus a few integer constants, all as static fields of a
 * class with no methods. Only the three wallpaper background index names are public and the rest
 * are private. No field is final, so an assignment at run time changes the value seen everywhere
 * in the process.
 */
package com.fentalix.common.settings;

/**
 * Java supplies an implicit public no-argument constructor, but an instance adds nothing because
 * every field is static.
 */
public final class SettingsKeys
{
	private static String useRightDefineKey = "use_right_define";
	private static String userBgSelectionChangeTimeKey = "user_bg_selection_changetime";
	private static String userBgSelectionShowPicturesKey = "user_bg_selection_showpictures";
	private static String userBgSelectionCropPicturesKey = "user_bg_selection_croppictures";
	private static String userBgSelectionGalleryPicturesKey = "user_bg_selection_gallery_pictures";
	private static String userTimerXKey = "user_timer_x";
	private static String userTimerYKey = "user_timer_y";
	private static String userTimerTextSizeKey = "user_timer_text_size";
	private static String userTimerTextColorKey = "user_timer_text_color";
	private static String userRotatePictureXKey = "user_rotate_picture_x";
	private static String userRotatePictureYKey = "user_rotate_picture_y";
	private static String userSlipSoundFileNameKey = "user_slip_sound_file_name";
	private static String userSignXKey = "user_sign_x";
	private static String userSignYKey = "user_sign_y";
	private static String userScreenBgKey = "user_screen_bg";
	private static String userWallpaperBgKey = "user_wallpaper_bg";
	private static String userWallpaperTimeChangeKey = "user_wallpaper_timechange";
	private static String userWallpaperTimeIsChangeKey = "user_wallpaper_timeischange";
	private static String actionDefineBgChange = "action_define_bg_change";
	private static String screenSaverTagKey = "screen.saver.tag";
	private static String lockHomeKey = "lock_home";
	private static String setLauncherKey = "set_launcher";
	private static String lockPasswordKey = "lock_password";
	private static String screensaverTintPasswordKey = "screensaver_tint_password";
	private static String lockPasswordSwitcherKey = "lock_password_switcher";
	private static String lockPasswordShowSwitcherKey = "lock_password_show_switcher";
	private static String lockPatternSwitcherKey = "lock_pattern_switcher";
	private static String lockPatternKey = "lock_pattern";
	private static String lockPatternRowKey = "lock_pattern_row";
	private static String lockPatternColumnKey = "lock_pattern_column";
	private static String lockPatternNumberKey = "lock_pattern_number";
	private static String actionApplicationLaunch = "action_application_launch";
	private static String actionApplicationStart = "action_application_start";
	private static String actionApplicationStop = "action_application_stop";
	/**
	 * Neither counter has an initialiser, so each starts at 0 and, being static, holds one count
	 * for the whole process.
	 */
	private static int firstCounter;
	private static int secondCounter;
	/**
	 * A static int that starts at 5 and, like every field here, can be reassigned.
	 */
	private static int pageCountLimit = 5;
	/**
	 * Left uninitialised, so it is 0, which is outside the 1 to 3 range taken by the mode values
	 * below.
	 */
	private static int defaultValue;
	/**
	 * The three modes take the distinct values 1, 2 and 3, in the same order as the counts in
	 * their names.
	 */
	private static int modeSingle=1;
	private static int modeDouble=2;
	private static int modeTriple=3;
	private static String screensaverBgIndexKey = "screensaver_bg_index";
	/**
	 * Nothing ties these four values together; if bgRight and bgBottom are read as the far edges
	 * of an area bgWidth by bgHeight, its near edges fall at 398 - 222 = 176 and 314 - 128 = 186.
	 */
	private static int bgWidth=222;
	private static int bgHeight=128;
	private static int bgRight=398;
	private static int bgBottom=314;
	/**
	 * The key below starts with this name's text, user_pref, and adds _unlock_string.
	 */
	private static String userPrefName = "user_pref";
	private static String userPrefUnlockStringKey = "user_pref_unlock_string";
	/**
	 * Only these three fields are public, so other classes can read or overwrite them directly;
	 * the third adds _notsd to the base name.
	 */
	public static String wallpaperBgIndexKey = "wallpaper_bg_index";
	public static String wallpaperBgIndexCopyKey = "wallpaper_bg_index";
	public static String wallpaperBgIndexNotSdKey = "wallpaper_bg_index_notsd";
	/**
	 * Each switcher name below ends in _switcher, after a feature word optionally followed by show
	 * or touch.
	 */
	private static String petShowSwitcherKey = "pet_show_switcher";
	private static String petTouchSwitcherKey = "pet_touch_switcher";
	private static String effectShowSwitcherKey = "effect_show_switcher";
	private static String soundShowSwitcherKey = "sound_show_switcher";
	private static String timeShowSwitcherKey = "time_show_switcher";
	private static String timeTouchSwitcherKey = "time_touch_switcher";
	private static String signShowSwitcherKey = "sign_show_switcher";
	private static String signTouchSwitcherKey = "sign_touch_switcher";
	private static String snowShowSwitcherKey = "snow_show_switcher";
	private static String screenSwitcherKey = "screen_switcher";
	private static String screenSwitcherAltKey = "screen_switcher";
	private static String soundSwitcherKey = "sound_switcher";
	private static String shakeSwitcherKey = "shake_switcher";
	private static String touchShakeSwitcherKey = "touch_shake_switcher";
	private static String fullscreenSwitcherKey = "fullscreen_switcher";
	private static String unlockAnimKey = "unlock_anim";
	private static String screenMoodKey = "screen_mood";
	private static String cleanLauncherKey = "clean_launcher";
}
