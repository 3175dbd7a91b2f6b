/*
 * An ArrayList that also serves as a comparator, ordering SoundButtons by display name, ignoring
 * case; any other argument type throws ClassCastException.
 */
package fenvalix.fuglelyde;

import java.util.ArrayList;
import java.util.Comparator;

@SuppressWarnings("ComparatorNotSerializable")
public class SoundList<T> extends ArrayList<T> implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        SoundButton lhsSound = (SoundButton) lhs;
        SoundButton rhsSound = (SoundButton) rhs;
        return lhsSound.toString().compareToIgnoreCase(rhsSound.toString());
    }
}
