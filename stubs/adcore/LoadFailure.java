// Stand-in for the ads SDK's load error; the stand-in fills every request, so none is made.
package adcore;

public class LoadFailure {
}
