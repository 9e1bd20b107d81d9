package com.fyber.operations;

import com.fyber.utils.FyberLogger;
import com.fyber.utils.HttpRequest;
import com.fyber.utils.UrlBuilder;

import java.io.IOException;

/**
 * This class is the responsible to connect with the server.
 * It generates a request, connect with the server and parses
 * the result.
 */
public abstract class NetworkOperation implements Runnable {
    protected UrlBuilder request;

    protected NetworkOperation(UrlBuilder request) {
        this.request = request;
    }

    /**
     * Parses the response into the expected object
     *
     * @param response the completed {@link com.fyber.utils.HttpRequest}
     * @return the parsed result
     * @throws IOException if the response cannot be read
     */
    protected abstract Object parseResponse(HttpRequest response) throws IOException;

    /**
     * Handles an {@link IOException} thrown while sending the request
     * or parsing the response.
     *
     * @param exception the {@link IOException}
     * @return any result of exception handling operation.
     */
    protected abstract Object handleError(IOException exception);

    /**
     * A boolean determining if the client should request.
     *
     * @return true if it should request, otherwise false.
     */
    protected abstract boolean shouldRequest();

    /**
     * Returns the tag.
     *
     * @return the tag.
     */
    protected abstract String getTag();

    /**
     * Executes a request call.
     *
     * @return a result from the parsing operation.
     * @see #parseResponse(com.fyber.utils.HttpRequest)
     */
    protected final Object execute() {
        // Stays null when shouldRequest is false: then there is no connection, no parsing and no
        // error callback.
        Object result = null;
        if (shouldRequest()) {
            try {
                String url = request.getUrl();
                FyberLogger.d(getTag(), "sending request to " + url);
                // An IOException from connecting or from parseResponse goes to handleError. Other
                // exceptions propagate out of run.
                result = parseResponse(HttpRequest.forUrl(url).connect());
            } catch (IOException e) {
                FyberLogger.e(getTag(), "An error occurred", e);
                result = handleError(e);
            }
        }
        return result;
    }

    @Override
    public void run() {
        // The result is discarded, so subclasses must report their outcome themselves.
        execute();
    }
}
