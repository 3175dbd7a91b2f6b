/*
 * Turns two parallel arrays into list rows: row i shows names[i] beside the image resource
 * imageIds[i], and a recycled row is filled again rather than inflated anew.
 */
package fenvalix.fuglelyde;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row per sound in SoundSelector: the sound's image beside its name.
 */
public class CustomList extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] names;
    private final Integer[] imageIds;

    public CustomList(Activity context, String[] names, Integer[] imageIds) {
        // Passing names to the adapter makes its count equal names.length, so imageIds must be at
        // least that long or getView fails at the later positions.
        super(context, R.layout.list_single, names);
        this.context = context;
        this.names = names;
        this.imageIds = imageIds;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = view != null ? view : context.getLayoutInflater().inflate(R.layout.list_single, parent, false);
        ((TextView) row.findViewById(R.id.txt)).setText(names[position]);
        ((ImageView) row.findViewById(R.id.img)).setImageResource(imageIds[position]);
        return row;
    }
}
