package androidx.appcompat.app;

import android.text.Html;
import android.text.Spanned;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Small platform helpers: closeExecutor closes an executor the way ExecutorService.close does on
 * newer Java versions, fromHtmlLegacy parses HTML with the API 24 form of Html.fromHtml.
 */
public final class PlatformCompat {
    private PlatformCompat() {
    }

    /**
     * Shuts the executor down and waits until its tasks have finished. An interrupt while waiting
     * stops the running tasks, and the thread's interrupt flag is set again before returning.
     */
    public static void closeExecutor(ExecutorService executor) {
        if (executor.isTerminated()) {
            return;
        }
        executor.shutdown();
        boolean interrupted = false;
        while (!executor.isTerminated()) {
            try {
                executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /** Html.fromHtml in legacy mode (API 24 and later). */
    public static Spanned fromHtmlLegacy(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
