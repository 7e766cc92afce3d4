package com.renlarel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlarel.shop.activity.GuidePageActivity;
import com.renlarel.shop.activity.HomeFragmentHost;

import org.junit.Test;

import unnamed.ShopStorage;

public class StartTest extends AppHarness {

	@Test
	public void firstRunShowsTheGuidePages() {
		assertTrue(launch() instanceof GuidePageActivity);
	}

	@Test
	public void ownerLogsInToTheHomeScreenWithTheShopLoaded() {
		HomeFragmentHost home = loginToHome();
		assertEquals("好运小店", ShopStorage.getShop(home).getShopName());
	}
}
