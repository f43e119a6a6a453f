/*
 * Checks that OverAllDataUtils reports built-in defaults of 10, 3 and 150 until startFromWeb has
 * fetched parameters, after which the fetched values of 20, 5 and 60 replace them.
 */
package com.cytatix.manager.overall;

import com.cytatix.daily.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OverAllDataUtilsTest extends TestSupport {

	@Test
	public void serverParametersReplaceTheDefaults() {
		final OverAllDataUtils utils = OverAllDataUtils.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(10, utils.getLiveTimes());
		assertEquals(3, utils.getHelpTimes());
		assertEquals(150, utils.getServiceOffSet());
		utils.startFromWeb();
		// The fetch is awaited by polling until getAllParam is non-null.
		TestSupport.waitFor(() -> utils.getAllParam() != null);
		assertEquals(20, utils.getLiveTimes());
		assertEquals(5, utils.getHelpTimes());
		assertEquals(60, utils.getServiceOffSet());
	}
}
