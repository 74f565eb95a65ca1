// Stand-in for the app's servers: one action (a path under /app/...) of the HTTP side.
package server;

/** Answers one request; the return value becomes the envelope's "data". */
@FunctionalInterface
public interface Handler {
    Object handle(Request req) throws ApiError;
}
