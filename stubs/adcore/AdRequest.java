// Stand-in for the ads SDK's full-screen ad request.
package adcore;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
