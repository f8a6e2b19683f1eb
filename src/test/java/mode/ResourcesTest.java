/*
 * Reads the version string through R's generated id in Robolectric's application, so packaged
 * resources whose ids differ from R fail.
 */
package mode;

import static org.junit.Assert.assertEquals;

import com.selsavan.mjxytv.hometv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void packagedStringsKeepTheIdsOfR() {
		assertEquals("1.0", RuntimeEnvironment.getApplication().getString(R.string.version));
	}
}
