// Stand-in for the app's servers: a refused request, sent back as {"code":code,"msg":msg}.
package server;

public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
