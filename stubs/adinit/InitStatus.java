// Stand-in for the ads SDK's initialization status; the stand-in has no adapters to report on.
package adinit;

public class InitStatus {
}
