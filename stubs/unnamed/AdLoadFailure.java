// Stand-in for the ad network's load failure.
package unnamed;

public class AdLoadFailure {
}
