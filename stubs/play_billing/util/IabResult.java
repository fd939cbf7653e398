// Stand-in for the in-app billing helper's IabResult: a response code (0 = OK) and a message.
package play_billing.util;

public class IabResult {
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() { return message; }

    public boolean isFailure() { return response != 0; }

    public String toString() { return "IabResult: " + message + " (response " + response + ")"; }
}
