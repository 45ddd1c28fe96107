// Stand-in for the ads SDK's banner ad request.
package mobileads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
