package fenvalix.fuglelyde.SmartRow;

import android.widget.TableRow;

import java.util.ArrayList;

import fenvalix.fuglelyde.SoundButton;

public class ItemRemover {
	private ArrayList<SoundButton> sounds;
	private SmartRow context;

	public ItemRemover(SmartRow context, ArrayList<SoundButton> sounds) {
		this.context = context;
		this.sounds = sounds;
	}
	
	/**
	 * Empties each row but keeps the rows themselves in the list and in the table.
	 */
	public void removeAllItems()
	{
		for(TableRow r : context.getRows()) {
			r.removeAllViews();
		}
	}
	
}
