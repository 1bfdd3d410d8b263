/*
 * Feeds XML strings to AdXmlParser.parseAdConfig, and through a local config server to AdManager,
 * then checks the resulting fields and switches. Type-1, type-2 and type-3 btn elements set the
 * ads, points-wall and push fields, and an unknown type is ignored. A missing element leaves its
 * fields at 0. A missing or non-numeric attribute, truncated text, non-config text or a null
 * stream makes the parser return null.
 */
package com.fentalix.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.fentalix.common.main.LaunchActivity;
import com.fentalix.test.AppTestBase;

import example.adconfig.AdConfigServer;

/** 广告配置文件：AdXmlParser 对好的、不全的、坏的XML，以及 AdManager 拿到各结果后的做法。 */
public class AdXmlParserTest extends AppTestBase {

	@Test
	public void parseAdConfigOnGoodPartialAndBrokenXml() {
		AdConfig good = parse("<ad_config><ad_control>noset</ad_control>"
				+ "<btn type=\"1\" adButton=\"1\" booleanBlacklist=\"0\" />"
				+ "<btn type=\"2\" adButton=\"1\" openTime=\"3\" pointNum=\"5\" spendPointCount=\"30\" />"
				+ "<btn type=\"3\" adButton=\"1\" /><btn type=\"9\" adButton=\"0\" /></ad_config>");
		// Neither the ad_control element nor the type 9 btn disturbs any checked field.
		assertEquals(1, good.adsEnabled);
		assertEquals(0, good.blacklisted);
		assertEquals(1, good.pointsEnabled);
		assertEquals(3, good.openTime);
		assertEquals(30, good.spendPointCount);
		assertEquals(1, good.pushEnabled);

		// 缺的元素保持0（积分墙关），缺的或非数字的属性使整个文件作废
		AdConfig partial = parse("<ad_config><btn type=\"1\" adButton=\"1\" booleanBlacklist=\"0\" /></ad_config>");
		assertEquals(1, partial.adsEnabled);
		assertEquals(0, partial.pointsEnabled);
		assertEquals(0, partial.spendPointCount);
		// pointNum and spendPointCount are missing, so the whole result is null rather than a
		// partly filled config.
		assertNull(parse("<ad_config><btn type=\"2\" adButton=\"1\" openTime=\"1\" /></ad_config>"));
		assertNull(parse("<ad_config><btn type=\"2\" adButton=\"1\" openTime=\"1\" spendPointCount=\"二十\" /></ad_config>"));

		assertNull(parse("<ad_config><btn type=\"2\" adButton=\"1\" openTi"));
		assertNull(parse("<html>404</body>"));
		assertNull(AdXmlParser.parseAdConfig(null));
	}

	@Test
	public void brokenXmlFailsTheLoadAndTheNextLoadFallsBackToTheMarketFile() throws Exception {
		AdConfigServer.start("<ad_config><btn type=\"2\" adButton=\"1\"");
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		settle();
		AdManager manager = AdManager.getInstance(activity);
		// The load started by LaunchActivity fails on truncated XML, and the points wall then
		// counts as off.
		assertEquals(DataState.GET_FAILED, manager.getState());
		assertFalse(manager.isPointsEnabled());

		// 主文件缺属性作废，备用地址（同一服务器）按 waps_market 读
		AdConfigServer.start("<ad_config><btn type=\"2\" adButton=\"1\" />"
				+ "<waps_market id=\"placeholder_pid\" ad_showOffers=\"1\" ad_container=\"0\" ad_push_exit=\"0\""
				+ " open_time=\"2\" point_num=\"0\" spend_point_count=\"30\" /></ad_config>");
		// refreshConfig reloads on demand, so the new server content is read without a second
		// launch.
		manager.refreshConfig();
		assertEquals(DataState.HAVE_GOT, manager.getState());
		assertTrue(manager.isPointsEnabled());
		assertEquals(30, manager.getPointCost());
		// With open_time 2, a count of 0 is not reached.
		assertFalse(manager.isCountReached(0));
	}

	@Test
	public void aBlacklistedPhoneGetsEverySwitchOff() throws Exception {
		AdConfigServer.start("<ad_config><btn type=\"1\" adButton=\"1\" booleanBlacklist=\"1\" />"
				+ "<btn type=\"2\" adButton=\"1\" openTime=\"1\" pointNum=\"0\" spendPointCount=\"20\" />"
				+ "<btn type=\"3\" adButton=\"1\" /></ad_config>");
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		settle();
		AdManager manager = AdManager.getInstance(activity);
		assertEquals(DataState.HAVE_GOT, manager.getState());
		// booleanBlacklist 1 overrides adButton 1 in every btn element and turns all three
		// switches off.
		assertFalse(manager.isPointsEnabled());
		assertFalse(manager.isAdsEnabled());
		assertFalse(manager.isPushEnabled());
	}

	private static AdConfig parse(String xml) {
		// The string is encoded to UTF-8 bytes so the parser reads the same text the test wrote.
		return AdXmlParser.parseAdConfig(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}
}
