// Stand-in for the ads SDK's show error; the stand-in shows every ad, so none is made.
package adcore;

public class AdFailure {
}
