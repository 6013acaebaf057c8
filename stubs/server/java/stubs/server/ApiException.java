// Stand-in for the backend's error answers: an app error that goes back as HTTP 200 with
// {"errorCode": code, "errorMessage": message}. Codes the app reacts to are taken from its callers;
// the others are this stand-in's own choice.
package stubs.server;

@SuppressWarnings("serial")
final class ApiException extends Exception {

    /** A required parameter is missing or not valid. */
    static final int BAD_PARAM = 501;
    /** No account with this phone (LoginFragment shows "该账号不存在，请先注册"). */
    static final int NO_ACCOUNT = 502;
    static final int WRONG_PASSWORD = 503;
    static final int WRONG_AUTHCODE = 504;
    static final int PHONE_TAKEN = 505;
    static final int NOT_FOUND = 508;
    static final int FORBIDDEN = 509;
    /** Balance too low / user frozen (DreammoneyFragment). */
    static final int NO_BALANCE = 506;
    static final int FROZEN = 507;
    /** Unknown deviceid or params that do not decrypt: the app registers its device again. */
    static final int BAD_DEVICE = 518;
    /** No valid token: the app only shows the message. */
    static final int NOT_LOGGED_IN = 519;
    /** Red packet already emptied (RobRedActivity). */
    static final int TOO_LATE = 560;
    /** Wrong pay password (ExtractMoneyFragment, NewPersonalLetterFragment). */
    static final int WRONG_PAY_PASSWORD = 585;

    final int code;

    ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
