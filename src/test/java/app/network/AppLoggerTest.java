/*
 * Checks under Robolectric that AppLogger fills {} placeholders after a class prefix and sends
 * each message to logcat, Crashlytics and LogDna. The @Before step empties the recorded LogDna
 * lines and the Crashlytics logs and exceptions. It also sets the static environment, user id and
 * user name that the LogDna assertions expect in front of each line.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mazenrashed.logdnaandroidclient.LogDna;
import com.mazenrashed.logdnaandroidclient.models.Line;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {
    final AppLogger logger = AppLogger.init(AppLoggerTest.class);

    @Before
    public void clear() {
        LogDna.INSTANCE.getLines().clear();
        FirebaseCrashlytics.getInstance().getLogs().clear();
        FirebaseCrashlytics.getInstance().getExceptions().clear();
        AppLogger.environment = "staging";
        AppLogger.userId = "u1";
        AppLogger.userName = "ann";
    }

    /**
     * Returns the newest LogDna line, and throws an index error if nothing was logged.
     */
    Line lastLine() {
        return LogDna.INSTANCE.getLines().get(LogDna.INSTANCE.getLines().size() - 1);
    }

    @Test
    public void fillsPlaceholdersInOrderAfterTheClassPrefix() {
        // Placeholders are filled left to right. The surplus 7 is dropped, a missing argument
        // leaves the second {} as it is, and null prints as "null". The package app.network
        // appears as a.n in the prefix.
        assertEquals("[a.n.AppLoggerTest] got 3 of 5", logger.formatMessage("got {} of {}", 3, 5, 7));
        assertEquals("[a.n.AppLoggerTest] got 3 of {}", logger.formatMessage("got {} of {}", 3));
        assertEquals("[a.n.AppLoggerTest] a b", logger.formatMessage("{} {}", "a", "b"));
        assertEquals("[a.n.AppLoggerTest] got null", logger.formatMessage("got {}", (Object) null));
    }

    @Test
    public void sendsOneLineToLogcatCrashlyticsAndLogDna() {
        logger.info("user {} signed in", "ann");
        // Only the LogDna line carries the environment, the S: user id and the U: user name before
        // the level. The Crashlytics log holds just the prefixed message.
        assertEquals("staging S:u1 U:ann INFO [a.n.AppLoggerTest] user ann signed in", lastLine().getLine());
        assertEquals("INFO", lastLine().getLevel());
        assertEquals("[a.n.AppLoggerTest] user ann signed in", FirebaseCrashlytics.getInstance().getLogs().get(0));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("LearnHub").get(ShadowLog.getLogsForTag("LearnHub").size() - 1);
        assertEquals(Log.INFO, item.type);
        assertTrue(FirebaseCrashlytics.getInstance().getExceptions().isEmpty());
    }

    @Test
    public void aTrailingThrowableIsRecordedWithItsStackTrace() {
        IllegalStateException failure = new IllegalStateException("boom");
        // "x" fills the single placeholder, so the extra IllegalStateException is taken as the
        // throwable. It is appended to the LogDna line with its stack trace after a newline,
        // recorded as a Crashlytics exception and attached to the logcat entry.
        logger.warn("failed: {}", "x", failure);
        assertTrue(lastLine().getLine().startsWith("staging S:u1 U:ann WARN [a.n.AppLoggerTest] failed: x\njava.lang.IllegalStateException: boom"));
        assertEquals(failure, FirebaseCrashlytics.getInstance().getExceptions().get(0));
        assertEquals(failure, ShadowLog.getLogsForTag("LearnHub").get(ShadowLog.getLogsForTag("LearnHub").size() - 1).throwable);
        logger.error("e");
        assertEquals("ERROR", lastLine().getLevel());
        logger.debug("d");
        assertEquals("DEBUG", lastLine().getLevel());
    }

    @Test
    public void tagsOverTwentyThreeCharactersAreRefused() {
        // The 24-character tag is refused. The 23-character one is accepted, returns the logger
        // passed in and becomes the static tag, which matches the 23-character limit Android puts
        // on logcat tags.
        assertThrows(IllegalArgumentException.class, () -> AppLogger.init(AppLogger.INSTANCE, AppLoggerTest.class, "a-tag-of-24-characters!!", 0));
        assertEquals(AppLogger.INSTANCE, AppLogger.init(AppLogger.INSTANCE, AppLoggerTest.class, "a-tag-of-23-characters!", 0));
        assertEquals("a-tag-of-23-characters!", AppLogger.tag);
    }
}
