/*
 * Builds a four-box numeric keypad from an inflated layout, reads the stored password and the
 * vibration and sound switches, and attaches a listener to each key. Digit presses fill password1
 * to password4 in turn and build inputBuffer, with inputCount tracking how many are filled.
 * Backspace and the confirm key trim or empty that state. The fourth digit posts a message to
 * handler, whose PasswordHandler compares the entry and calls listener. These package-private
 * fields are the state all those classes share, and setListener must be called before a fourth
 * digit is handled.
 */
package com.fentalix.screensaver.image;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.lockscreen.config.LockConfig;
import com.fentalix.screensaver.keyguard.PreferenceHelper;

/**
 * A view used to enter a password
 *
 */
public final class PasswordView  extends RelativeLayout
{
	
	/**
	 * The four entry boxes, in order; the box at 1-based position inputCount holds the latest
	 * digit.
	 */
	EditText password1,password2,password3,password4;
	/**
	 * The stored password, read at build time; PasswordHandler compares it with inputBuffer using
	 * equals.
	 */
	String password;
	boolean shakeEnabled, soundEnabled,touchShakeEnabled;
	/**
	 * Number of filled boxes, kept between 0 and 4 by the listeners.
	 */
	int inputCount = 0;
	/**
	 * Digits typed so far, as one string. It is null until the first digit and is set to ""
	 * whenever the entry is cleared.
	 */
	String inputBuffer = null;
	/**
	 * Instance field initializers run after the RelativeLayout constructor, so getContext()
	 * already returns the context here. Index i holds the id of the key for digit i.
	 */
	private int [] keypadIds={
			 ResourceHelper.getId(getContext(),"keypad_num_0"),
			 ResourceHelper.getId(getContext(),"keypad_num_1"),
			 ResourceHelper.getId(getContext(),"keypad_num_2"),
			 ResourceHelper.getId(getContext(),"keypad_num_3"),
			 ResourceHelper.getId(getContext(),"keypad_num_4"),
			 ResourceHelper.getId(getContext(),"keypad_num_5"),
			 ResourceHelper.getId(getContext(),"keypad_num_6"),
			 ResourceHelper.getId(getContext(),"keypad_num_7"),
			 ResourceHelper.getId(getContext(),"keypad_num_8"),
			 ResourceHelper.getId(getContext(),"keypad_num_9"),
	};
	private ImageButton[] keypadButtons = new ImageButton[keypadIds.length];
	  //最后按下的数字
	String lastDigit =null;
	/**
	 * Receives refreshScreenSaver() on a correct password; it is null until setListener is called.
	 */
	BitmapUtils listener;
	public PasswordView(Context context)
	{
	      super(context);
	    // All field initializers, including keypadIds, keypadButtons and handler, have run by this
	    // point, so the arrays buildView fills already exist.
	    buildView(context);
	}

	/**
	 * Blanks the boxes from the last filled one back to the first and resets inputBuffer and
	 * inputCount; with inputCount 0 it does nothing.
	 */
	private void clearInput() 
	{
		while (inputCount > 0) 
		{
			switch (inputCount) 
			{
			case 1:
				password1.setText("");
				break;
			case 2:
				password2.setText("");
				break;
			case 3:
				password3.setText("");
				break;
			case 4:
				password4.setText("");
				break;
			}
			inputBuffer = "";
			inputCount--;
		}
	}
	/**
	 * Handles the message sent by UnlockDigitClickListener when the fourth digit is entered.
	 */
	public Handler handler = new PasswordHandler(this);

	/**
	 * Inflates the layout and loads the settings. It then finds each control, applies the shared
	 * LockConfig.passwordValue alpha to its background and attaches listeners. The root view is
	 * added to this view last.
	 */
	private void buildView(Context context) 
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(ResourceHelper.getLayoutId(context, "layout_module_unlock_password"), null);

		password = PreferenceHelper.getInstance(context).getString("lock_password");
		shakeEnabled = PreferenceHelper.getInstance(context).getBoolean("shake_switcher");
		soundEnabled = PreferenceHelper.getInstance(context).getBoolean("sound_switcher"); 
		touchShakeEnabled = PreferenceHelper.getInstance(context).getBoolean("touch_shake_switcher");
		
		password1 = (EditText) rootView.findViewById(ResourceHelper.getId(context,
				"keypadview_word")); 
		password1.getBackground().setAlpha(LockConfig.passwordValue);

		password2 = (EditText) rootView.findViewById(ResourceHelper.getId(context,
				"keypadview_word1")); 
		password2.getBackground().setAlpha(LockConfig.passwordValue);
		
		password3 = (EditText) rootView.findViewById(ResourceHelper.getId(context,
				"keypadview_word2")); 
		password3.getBackground().setAlpha(LockConfig.passwordValue);

		password4 = (EditText) rootView.findViewById(ResourceHelper.getId(context,
				"keypadview_word3")); 
		password4.getBackground().setAlpha(LockConfig.passwordValue);
			
		LinearLayout background = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "password_background"));
		
	 	background.getBackground().setAlpha(LockConfig.passwordValue);
		
		Button ok = (Button) rootView.findViewById(ResourceHelper
				.getId(context, "keypadview_ritht_btn"));
		ok.setOnClickListener(new UnlockConfirmClickListener(this));
		
		ok.getBackground().setAlpha(LockConfig.passwordValue);
		
		RelativeLayout keypad = (RelativeLayout) rootView
				.findViewById(ResourceHelper.getId(context, "keypad_num"));
		keypad.setFocusableInTouchMode(true);
		
		ImageButton backspace = (ImageButton) rootView
				.findViewById(ResourceHelper.getId(context, "keypad_num_backspace1"));
		backspace.setOnClickListener(
				new UnlockBackspaceClickListener(this));
		backspace.getBackground().setAlpha(LockConfig.passwordValue);

		// Each of the ten keys gets its own UnlockDigitClickListener, which works out the digit
		// from the clicked view's id.
		for (int i = 0;i < keypadButtons.length;i++) 
		{
			keypadButtons[i] = (ImageButton) rootView
					.findViewById(keypadIds[i]);
			keypadButtons[i].getBackground().setAlpha(LockConfig.passwordValue);
			keypadButtons[i]
					.setOnClickListener(
							new UnlockDigitClickListener(this, context));
		}
		
		// When the switch is set, all four boxes get the masked text-password input type;
		// otherwise they get the visible-password variation.
		if(PreferenceHelper.getInstance(context). getBoolean("lock_password_show_switcher"))
		{
			password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			password3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			password4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			
		}else{
			password1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			password2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			password3.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			password4.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		addView(rootView);
	}

	/**
	 * Re-reads the same four settings that buildView reads, overwriting the current values.
	 */
	private void loadSettings(Context context) 
	{
		password = PreferenceHelper.getInstance(context).getString("lock_password");

		shakeEnabled = PreferenceHelper.getInstance(context).getBoolean("shake_switcher");
		soundEnabled = PreferenceHelper.getInstance(context).getBoolean("sound_switcher");
		touchShakeEnabled = PreferenceHelper.getInstance(context).getBoolean("touch_shake_switcher");
	}
	/**
	 * Makes the view visible first, so the animation loaded by name plays on a shown view.
	 */
	public final void showWithAnimation(Context context) 
	{
		setVisibility(VISIBLE);
		Animation mAnimation = AnimationUtils.loadAnimation(context, ResourceHelper.getAnimId(context,"lock_pattern_anim"));
		startAnimation(mAnimation);
	}
	/**
	 * Must be called before a correct four-digit entry is handled.
	 */
	public final void setListener(BitmapUtils listener)
	{
		this.listener = listener;
	}
}
