package logging.errors;

import timber.log.Timber;

public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        Timber.e(throwable);
    }
}
