/*
 * Clears every TableRow held by the given SmartRow by removing all of its child views, while the
 * rows themselves stay in the list and the layout.
 */
package fenvalix.fuglelyde.SmartRow;

import android.widget.TableRow;

import java.util.ArrayList;

import fenvalix.fuglelyde.SoundButton;

public class ItemRemover {
	private ArrayList<SoundButton> sounds;
	private SmartRow smartRow;

	public ItemRemover(SmartRow smartRow, ArrayList<SoundButton> sounds) {
		this.smartRow = smartRow;
		this.sounds = sounds;
	}
	
	public void removeAllItems()
	{
		for(TableRow r : smartRow.getRows()) {
			r.removeAllViews();
		}
	}
	
}
