package com.fyber.operations;

import com.fyber.Fyber;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.HttpRequest;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * This class is responsible for fetching remote files.
 * The caller must handle the result
 */
public final class RemoteFileOperation implements Callable {
    private String url;

    private RemoteFileOperation(String url) {
        this.url = url;
    }

    private String readContent() {
        // An IOException is logged and becomes null, so the future completes normally with null
        // instead of failing.
        String result = null;
        try {
            result = (String) HttpRequest.forUrl(url).connect().getBody();
        } catch (IOException e) {
            FyberLogger.e("RemoteFileOperation", e.getMessage(), e);
        }
        return result;
    }

    /**
     * Fetches a remote file.
     *
     * @param url the url of the file
     * @return a future holding the file content, or null if the operation could not be submitted
     */
    public static Future fetchRemoteFile(String url) {
        // Returns null when the configs are not ready, so callers must check for null before
        // waiting on the future.
        Future result = null;
        if (Fyber.getConfigs().isReady()) {
            result = Fyber.getConfigs().submit(new RemoteFileOperation(url));
        }
        return result;
    }

    @Override
    public final Object call() {
        return readContent();
    }
}
