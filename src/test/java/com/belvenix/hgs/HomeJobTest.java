package com.belvenix.hgs;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;

import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		LocalServer.stop();
	}

	@Test
	public void theStartSyncsTheCatalogueAndShowsTheRecommendedRows() {
		HoemFragment home = AppTestSupport.startHome().get();
		ListView list = (ListView) home.findViewById(R.id.lvrecommend);
		AppTestSupport.waitFor("recommended rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		assertTrue(list.getAdapter().getCount() >= 7);
	}
}
