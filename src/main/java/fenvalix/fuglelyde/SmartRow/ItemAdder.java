package fenvalix.fuglelyde.SmartRow;

import android.widget.TableRow;

import java.util.ArrayList;

import fenvalix.fuglelyde.SoundButton;

public class ItemAdder {
	private SmartRow context;

	public ItemAdder(SmartRow smartRow) {
		context = smartRow;
		// Opretter den første række, hvis der ingen rækker er
		if(smartRow.getRows().size() == 0) addRow(smartRow.getRows());
	}

	public void AddSound(SoundButton sound)
	{
		// A full last row gets a new row first, so later buttons do not join the full row.
		if(context.isColumnLimitReached()) addRow(context.getRows());
		
		// Tilføjer knappen til den sidste række
		context.getLastTableRow().addView(sound.returnButtonView());
	}

	// Tilføjer en række
	private void addRow(ArrayList<TableRow> rows)
	{
		// Fjerner paddingen på den hidtidige sidste række
		if (!rows.isEmpty())
			context.getLastTableRow().setPadding(0, 0, 0, 0);

		// Only the newest row carries bottom padding equal to the ad height.
		TableRow temp = new TableRow(context.getMainActivity());
		rows.add(temp); // paddingen sættes på den nye sidste række lige nedenunder
		temp.setPadding(0, 0, 0, context.getAdHeight());
		context.getTableLayout().addView(temp, context.getLayoutParams());
	}
}
