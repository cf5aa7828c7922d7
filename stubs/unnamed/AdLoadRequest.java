// Stand-in for the ad network's load request.
package unnamed;

public class AdLoadRequest {
    public AdLoadRequest(Builder builder) {
    }

    public static class Builder {
    }
}
