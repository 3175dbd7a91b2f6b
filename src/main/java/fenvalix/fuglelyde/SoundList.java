package fenvalix.fuglelyde;

import java.util.ArrayList;
import java.util.Comparator;

@SuppressWarnings("ComparatorNotSerializable")
public class SoundList<T> extends ArrayList<T> implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        SoundButton dd1 = (SoundButton) lhs;
        SoundButton dd2 = (SoundButton) rhs;
        return dd1.toString().compareToIgnoreCase(dd2.toString());
    }
}
