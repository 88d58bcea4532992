/*
 * Checks how RemoteConfigSync picks a region and a rule, with the TestSupport server answering the
 * region lookup and counting data fetches. Each test starts from a new UserSettings instance and
 * two stored rules for "de": rule 7 for carrier Telekom and rule 8 for DEFAULT_CARRIER. The fetch
 * tests start fetchRegionalConfig and pump the main looper through TestSupport.await until the
 * callback has set loaded. The other tests call RemoteConfigSync and RegionResolver directly.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.TestSupport;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import model.RegionRule;
import model.UserSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import util.LocaleUtils;
import util.Prefs;
import util.RegionResolver;

@RunWith(RobolectricTestRunner.class)
public class RegionConfigTest {
    /**
     * This is the carrier of the fallback rule 8, resolved once from its hidden-string id.
     */
    static final String DEFAULT_CARRIER = ga.a_2.a(-46048965009114L);
    TestSupport support;
    /**
     * Null means the callback has not run yet, and await waits on that; the callback then stores
     * true or false.
     */
    final AtomicReference<Boolean> loaded = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        support = new TestSupport();
        // Clearing the cached singleton makes UserSettings.get() build a new one, so settings from
        // an earlier test don't carry over; the failure test relies on this for its defaults.
        ReflectionHelpers.setStaticField(UserSettings.class, "instance", null);
        Prefs.getInstance().putList(ga.a_2.a(-45920115990234L), Arrays.asList(
                new RegionRule(7, "de", "Telekom", 2, 1, 3),
                new RegionRule(8, "de", DEFAULT_CARRIER, 1, 0, 2)));
    }

    @After
    public void tearDown() {
        // Stopping the server frees the fixed port for the next test's server.
        support.stop();
    }

    @Test
    public void regionAnswerSetsTheRegionAppliesItsRuleAndFetchesTheData() throws Exception {
        // The country code comes back lower-cased: "DE" here is asserted as "de" below, and that
        // is what lets the "de" rules match.
        support.regionAnswer = "{\"countryCode\":\"DE\",\"isp\":\"Telekom\"}";
        // the service's address and key as the config entries store them
        Prefs.getInstance().putString(ga.a_2.a(-17418713013978L), "http://127.0.0.1:18765/region/stored");
        Prefs.getInstance().putString(ga.a_2.a(-17521792229082L), "key");
        RemoteConfigSync.fetchRegionalConfig(loaded::set);
        assertTrue(TestSupport.await(() -> loaded.get() != null));

        // The request goes to the stored address, with a hidden-string separator and the stored
        // key appended.
        assertEquals("/region/stored" + ga.a_2.a(-48046124801754L) + "key", support.regionPath);

        UserSettings settings = UserSettings.get();
        assertEquals("de", settings.country);
        assertEquals("Telekom", settings.carrier);
        assertEquals(LocaleUtils.currentLocale(), settings.locale);
        // Telekom matches rule 7 exactly, so its mode 2 is applied.
        assertEquals(7, settings.ruleId);
        assertEquals(2, settings.mode);
        // Exactly one backup request is made: the data fetch follows the region step.
        assertEquals(1, support.backupRequests.get());
    }

    @Test
    public void failingRegionServiceLeavesTheDefaultsAndStillFetches() throws Exception {
        // A 500 leaves country, carrier and rule at their defaults, yet the data fetch still runs
        // once.
        support.regionStatus = 500;
        RemoteConfigSync.fetchRegionalConfig(loaded::set);
        assertTrue(TestSupport.await(() -> loaded.get() != null));

        assertEquals("", UserSettings.getCountry());
        assertEquals("default", UserSettings.getCarrier());
        assertEquals(-1, UserSettings.getRuleId());
        assertEquals(1, support.backupRequests.get());
    }

    @Test
    public void applyConfigSettingsMatchesCarrierThenDefaultCarrierThenNone() {
        UserSettings.get().country = "de";
        UserSettings.get().carrier = "Telekom";
        RemoteConfigSync.applyConfigSettings();
        assertEquals(7, UserSettings.getRuleId());

        // No rule names Vodafone, so the "de" rule for DEFAULT_CARRIER (id 8) is taken, with its
        // mode 1.
        UserSettings.get().carrier = "Vodafone";
        RemoteConfigSync.applyConfigSettings();
        assertEquals(8, UserSettings.getRuleId());
        assertEquals(1, UserSettings.get().mode);

        // No rule exists for "fr" at all, so mode, option and level become 4, 0 and 3 and the rule
        // id becomes -1; rule 8's mode 1 is replaced rather than kept.
        UserSettings.get().country = "fr";
        RemoteConfigSync.applyConfigSettings();
        UserSettings settings = UserSettings.get();
        assertEquals(Arrays.asList(4, 0, 3, -1),
                Arrays.asList(settings.mode, settings.option, settings.level, settings.ruleId));
    }

    @Test
    public void fromOperatorReadsKnownCodesOnly() {
        // "262012" splits into mcc "262" (the first three digits) and mnc "012" (the rest), and
        // mcc 262 gives "de".
        RegionResolver.OperatorInfo info = RegionResolver.fromOperator("262012");
        assertEquals(Arrays.asList("262", "012", "de"), Arrays.asList(info.mcc, info.mnc, info.country));
        // A four-character code, a code with a non-digit and an mcc with no country each give
        // null.
        assertNull(RegionResolver.fromOperator("2620"));
        assertNull(RegionResolver.fromOperator("26a01"));
        assertNull(RegionResolver.fromOperator("99901"));
    }
}
