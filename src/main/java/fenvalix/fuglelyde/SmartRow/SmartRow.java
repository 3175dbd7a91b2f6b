/*
 * Lays out sound buttons in the activity's TableLayout as rows of one to three columns and keeps
 * an "add more" image at the end of the last row until every sound is added. AddItem counts the
 * sound, detaches that image, has ItemAdder place the sound (opening a new row when the last is
 * full), then reattaches the image. ItemRemover empties the rows. The last row carries bottom
 * padding equal to adHeight.
 */
package fenvalix.fuglelyde.SmartRow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import java.util.ArrayList;

import fenvalix.fuglelyde.MainActivity;
import fenvalix.fuglelyde.R;
import fenvalix.fuglelyde.ScreenWriter;
import fenvalix.fuglelyde.SoundButton;
import fenvalix.fuglelyde.SoundSelector;

public class SmartRow implements ISmartRow {
	ScreenWriter screenWriter;
	// Antal knapper pr. række. Er det 1, ligger hver lyd på sin egen række.
	public int currentAmountOfColumns = 1;
	/**
	 * Counts AddItem calls since the last removeAllItems; AddButtonHandler compares it with
	 * totalAmountOfSounds to decide whether the add image is shown.
	 */
	private int numOfSoundsAdded;
	TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
			TableRow.LayoutParams.MATCH_PARENT,
			TableRow.LayoutParams.MATCH_PARENT);
	public int totalAmountOfSounds;
	private ArrayList<TableRow> rows;
	private ItemAdder itemAdder;
	private ItemRemover itemRemover;
	public AddButtonHandler addButtonHandler;
	public MainActivity mainActivity;
	/**
	 * Bottom padding for the last row only; ItemAdder moves it to each newly added row and clears
	 * it on the previous one.
	 */
	private int adHeight = 0;
	private final TableLayout tableLayout;
	public Context context;

	public SmartRow(MainActivity mainActivity, int totalAmountOfSounds) {

		screenWriter = new ScreenWriter(mainActivity);
		tableLayout = mainActivity.findViewById(R.id.TableLayout);
		context = mainActivity.getApplicationContext();
		this.mainActivity = mainActivity;
		this.totalAmountOfSounds = totalAmountOfSounds;
		this.addButtonHandler = new AddButtonHandler();
		numOfSoundsAdded = 0;
		rows = new ArrayList<TableRow>();
		itemAdder = new ItemAdder(this);
		itemRemover = new ItemRemover(this, mainActivity.getSounds());
	}

	// Skifter mellem 1, 2 og 3 kolonner pr. række.
	public void IncreaseColumns(){
		// Cycles the value, for example 3 becomes 4, which wraps back to 1.
		currentAmountOfColumns++;
		if (currentAmountOfColumns > 3)
			currentAmountOfColumns = 1;
	}
	
	

	public void removeAllItems()
	{
		numOfSoundsAdded = 0;
		// Rows are emptied but kept, so the next sound lands in the old last row and any earlier
		// rows remain empty in the layout.
		itemRemover.removeAllItems();
		setAdHeight(0);						// Nulstiller paddingen til reklamen
	}
	
	public void AddItem(SoundButton button)
	{
		// Counted before placing the sound, so AddTheButton already sees the new total.
		numOfSoundsAdded++;
		HandleAddButtonAndAddSound(button);
	}
	
	public boolean isColumnLimitReached()
	{
		int childCount = getLastTableRow().getChildCount();
		// Exact equality: with 2 columns a row holding 2 children is full. The add image counts as
		// a child while it is attached.
		return childCount == currentAmountOfColumns;
	}
	
	private void HandleAddButtonAndAddSound(SoundButton button)
	{
		// The add image must be detached first so it is not counted against the column limit and
		// ends up after the new sound.
		addButtonHandler.RemoveButtonIfThere();
		itemAdder.AddSound(button);
		addButtonHandler.AddTheButton();
	}

	public ArrayList<TableRow> getRows() {
		return rows;
	}

	public TableRow.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	public MainActivity getMainActivity() {
		return mainActivity;
	}

	public int getAdHeight() {
		return adHeight;
	}

	public TableLayout getTableLayout() {
		return tableLayout;
	}

	public void setAdHeight(int adHeight) {
		this.adHeight = adHeight;
		getLastTableRow().setPadding(0, 0, 0, adHeight);
	}
	
	public TableRow getLastTableRow(){
		// A row created here is not yet in the TableLayout; AddTheButton attaches it when its
		// parent is null.
		if (rows.isEmpty())
			rows.add(new TableRow(context));
		return rows.get(rows.size()-1);
	}

	public boolean isEmpty() {
		return numOfSoundsAdded <= 0;
	}

	public class AddButtonHandler {
		private boolean runOnce;
		public ImageView addButton;

		public AddButtonHandler() {
			runOnce = false;

			addButton = new ImageView(context);
			addButton.setImageResource(R.drawable.add_more);
			addButton.setClickable(true);
			addButton.setHapticFeedbackEnabled(true);
			addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Viser det en gang.
					if (!runOnce) {
						// The toast appears only on the first click of this handler; every click
						// opens SoundSelector.
						screenWriter.Write(mainActivity.getString(R.string.reklamehandel), Toast.LENGTH_LONG, 16);
						runOnce = true;
					}

					Intent intent = new Intent(mainActivity,
							SoundSelector.class);
					mainActivity.startActivity(intent);
				}
			});
		}


		public boolean areAllSoundsAdded() {
			return (numOfSoundsAdded == totalAmountOfSounds);
		}

		public void RemoveButtonIfThere() {
			if (addButton.getParent() != null) {
				((ViewGroup) addButton.getParent()).removeView(addButton);
			}
		}

		public void AddTheButton() {
			if (!areAllSoundsAdded()) // Knappen vises kun, så længe der er lyde tilbage at tilføje
			{
				if (isColumnLimitReached()){ 
					// The full row loses its padding, and the new row starts detached until the
					// parent check below adds it to the layout.
					setAdHeight(0);
					rows.add(new TableRow(context));
				}
				TableRow row = getLastTableRow();
				// Hvis rækken ikke allerede er en child af table layout
				if (row.getParent() == null) {
					tableLayout.addView(row, layoutParams);
				}
				// The add image is always placed as the last child of the last row.
				row.addView(addButton);
			}
		}
	}
	
}
