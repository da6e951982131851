package app.network;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mazenrashed.logdnaandroidclient.LogDna;
import com.mazenrashed.logdnaandroidclient.models.Line;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

/**
 * Logs to Logcat, Crashlytics and LogDNA. Messages may contain "{}" placeholders.
 */
public final class AppLogger {

    /**
     * tag and prefixMsg are static, so the last init wins for every logger. Bit 2 of mask replaces
     * tagName with "LearnHub". Tags over 23 characters are rejected, the Logcat tag limit on older
     * Android.
     */
    public static AppLogger init(AppLogger logger, Class<?> clazz, String tagName, int mask) {
        if ((mask & 2) != 0) {
            tagName = "LearnHub";
        }

        if (!(tagName.length() <= 23)) {
            throw new IllegalArgumentException("Tag name cannot be longer than 23 characters.");
        } else {
            // Builds the "[prefix] " from the class name, shortening package parts to their first letter.
            StringBuilder sb = new StringBuilder("[");
            String cName = clazz.getName();
            StringTokenizer st = new StringTokenizer(cName, ".");
            // Example: "app.network.AppLogger" becomes "[a.n.AppLogger] ". A one-letter last token
            // keeps a trailing dot.
            if (st.hasMoreTokens()) {
                StringBuilder shortName = new StringBuilder();
                do {
                    String token = st.nextToken();
                    if (token.length() == 1) {
                        shortName.append(token);
                        shortName.append('.');
                    } else if (st.hasMoreTokens()) {
                        shortName.append(token.charAt(0));
                        shortName.append(".");
                    } else {
                        shortName.append(token);
                    }
                } while(st.hasMoreTokens());

                cName = shortName.toString();
            }

            prefixMsg = sb.append(cName).append("] ").toString();
            tag = tagName;
            return logger;
        }
    }

    /**
     * init with the shared INSTANCE and the default tag.
     */
    public static AppLogger init(Class<?> clazz) {
        return init(INSTANCE, clazz, null, 2);
    }

    public enum LogLevel {
        Verbose,
        Debug,
        Info,
        Warning,
        Error,
        WTF;

        LogLevel() {}
    }

    /**
     * The environment and these identifiers are attached to every line sent to LogDNA.
     */
    public static String userId = "";
    public static String userName = "";
    public static String environment = "production";

    /**
     * Null until init runs, and formatMessage would then prepend "null".
     */
    public static String prefixMsg;
    public static String tag;

    public static final AppLogger INSTANCE = new AppLogger();


    /**
     * @param args Replacement arguments for the "{}" placeholders; a trailing Throwable is logged with its stack trace.
     */
    public final void log(LogLevel lvl, String message, Object... args) {
        // The trailing Throwable is also passed here, so it can fill a "{}" as text as well.
        String sbMessage = formatMessage(message, args);
        Throwable logEx = null;
        if (args.length != 0) {
            Object lastArg = args[args.length - 1];
            // Only the last argument is checked. A Throwable earlier in the list is just formatted
            // as text.
            if (lastArg instanceof Exception || lastArg instanceof Throwable) {
                logEx = (Throwable) lastArg;
            }
        }

        if (logEx != null) {
            String logLevelString = null;

            // LogDNA level names: Verbose is TRACE, Warning is WARN, and both Error and WTF are
            // ERROR.
            switch (lvl) {
                case Verbose:
                    Log.v(tag, sbMessage, logEx);
                    logLevelString = "TRACE";
                    break;
                case Debug:
                    Log.d(tag, sbMessage, logEx);
                    logLevelString = "DEBUG";
                    break;
                case Info:
                    Log.i(tag, sbMessage, logEx);
                    logLevelString = "INFO";
                    break;
                case Warning:
                    Log.w(tag, sbMessage, logEx);
                    logLevelString = "WARN";
                    break;
                case Error:
                    Log.e(tag, sbMessage, logEx);
                    logLevelString = "ERROR";
                    break;
                case WTF:
                    android.util.Log.wtf(tag, sbMessage, logEx);
                    logLevelString = "ERROR";
                    break;
            }

            // With a Throwable, Crashlytics gets the message and a recorded exception, and LogDNA
            // gets the stack trace appended.
            FirebaseCrashlytics.getInstance().log(sbMessage);
            FirebaseCrashlytics.getInstance().recordException(logEx);
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            logEx.printStackTrace(pw);
            String stackTrace = sw.toString();

            sendToLogDna(logLevelString, sbMessage, stackTrace);
        } else {

            String logLevelString = null;

            switch (lvl) {
                case Verbose:
                    Log.v(tag, sbMessage);
                    logLevelString = "TRACE";
                    break;
                case Debug:
                    Log.d(tag, sbMessage);
                    logLevelString = "DEBUG";
                    break;
                case Info:
                    Log.i(tag, sbMessage);
                    logLevelString = "INFO";
                    break;
                case Warning:
                    Log.w(tag, sbMessage);
                    logLevelString = "WARN";
                    break;
                case Error:
                    Log.e(tag, sbMessage);
                    logLevelString = "ERROR";
                    break;
                case WTF:
                    android.util.Log.wtf(tag, sbMessage);
                    logLevelString = "ERROR";
                    break;
            }

            FirebaseCrashlytics.getInstance().log(sbMessage);


            // An empty stack trace makes sendToLogDna send the line alone.
            sendToLogDna(logLevelString, sbMessage, "");
        }



    }

    /**
     *
     * @param message A message, may contain placeholders for replacement in the format, "{}",
     * @param args If the last argument is a Throwable, it is logged with its stack trace.
     */
    public final void info(String message, Object... args) {
        log(LogLevel.Info, message, args);
    }

    /**
     *
     * @param message A message, may contain placeholders for replacement in the format, "{}",
     * @param args If the last argument is a Throwable, it is logged with its stack trace.
     */
    public final void debug(String message, Object... args) {
        log(LogLevel.Debug, message, args);
    }

    /**
     *
     * @param message A message, may contain placeholders for replacement in the format, "{}",
     * @param args If the last argument is a Throwable, it is logged with its stack trace.
     */
    public final void error(String message, Object... args) {
        log(LogLevel.Error, message, args);
    }

    /**
     * @param message A message, may contain placeholders for replacement in the format, "{}",
     * @param args If the last argument is a Throwable, it is logged with its stack trace.
     */
    public final void warn(String message, Object... args) {
        log(LogLevel.Warning, message, args);
    }

    /**
     * Replaces each "{}" in order with the next argument's toString(). Extra arguments are dropped
     * and extra placeholders stay. Example: prefix "[a.n.X] ", "got {} of {}" with 3 and 5 gives
     * "[a.n.X] got 3 of 5".
     */
    public final String formatMessage(String message, Object... args) {
        StringBuilder formatted = new StringBuilder().append(prefixMsg).append(message);
        // A null message still yields the prefix followed by "null", with no replacement.
        if (message != null) {
            int index;
            String argText;
            int from = 0;
            for (Object arg : args) {
                // The search goes on after the last inserted argument, so a "{}" inside it stays.
                index = formatted.indexOf("{}", from);
                if (index == -1) {
                    break;
                }

                index += "{}".length();

                // A null argument is written as "null".
                argText = String.valueOf(arg);
                formatted.replace(index - 2, index, argText);
                from = index - 2 + argText.length();
            }
        }

        return formatted.toString();
    }

    /**
     * Line format "<environment> S:<userId> U:<userName> <LEVEL> <message>", for example
     * "production S:u1 U:u2 INFO [a.n.X] done". Exceptions thrown while building or sending go to
     * Logcat and Crashlytics and are never rethrown.
     */
    public final void sendToLogDna(String logLevelString, String message, String stackTrace) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(environment);

                        sb.append(" S:").append(userId);

                        sb.append(" U:").append(userName);

                    sb.append(' ');
                sb.append(logLevelString);
                sb.append(' ');
                sb.append(message);
                String sbLine = sb.toString();
                boolean hasStackTrace = !(stackTrace.length() == 0);
                if (hasStackTrace) {
                    sbLine = sbLine + "\n" + stackTrace;
                }

                Line log = (new Line.Builder()).setLine(sbLine).setLevel(logLevelString).build();
                LogDna.INSTANCE.log(log);
            } catch (Exception e) {
                Log.e(tag, "Failed sending log to LogDNA.", e);
                FirebaseCrashlytics.getInstance().log("Failed sending log to LogDNA.");
                FirebaseCrashlytics.getInstance().recordException(e);
            }


    }

}
