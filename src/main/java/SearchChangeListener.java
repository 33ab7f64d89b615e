/*
 * Filters the contact form whenever the search text changes. It compares the field text with
 * previousText and returns when they are equal. Otherwise it clears the form, puts the search
 * field back first, and adds each ContactItem from items whose toString contains the lowercased
 * text. It then revalidates and stores the text as previousText.
 */
import java.util.Enumeration;

final class SearchChangeListener implements DataChangeListener {

	private final ContactListScreen owner;

	SearchChangeListener(
			ContactListScreen owner) {
		this.owner = owner;
	}

	public final void onDataChanged(int type,
			int index) {

		String currentText;

		// Returns early when the text matches what was last handled; previousText is updated only
		// at the end, after a full refilter.
		if ((currentText = owner.searchField
				.getText()).equals(owner.previousText))
			return;

		else {

			ContactItem container;
			System.out
					.println("Data Changed");

			System.out
					.println("Checking Names ");

			String text = owner.searchField
					.getText();
			System.out
					.println("b4 "
							+ owner.form
									.getComponentCount());
			// Clearing first and re-adding the search field keeps it at the top, with matching
			// items following in items order.
			owner.form.removeAll();

			owner.form.addComponent(owner.searchField);

			// Empty text adds every item here; in the loop below, indexOf("") is 0, so every item
			// matches and the contains check prevents duplicates.
			if (text.length() == 0) {
				for (Enumeration e = owner.items
						.elements(); e
						.hasMoreElements(); owner.form
						.addComponent((ContactItem) e
								.nextElement()))
					;

			}
			System.out.println("Containers size : "
					+ owner.items.size());

			int i = 0;
			for (Enumeration en = owner.items
					.elements(); en
					.hasMoreElements(); i++) {
				if (i == 7)
					System.out
							.println("Something wong");

				System.out.println("Element "
						+ i);

				// Only the query is lowercased; typing "Ann" searches for "ann" in each item's
				// text.
				if ((container = (ContactItem) en
						.nextElement())
						.toString()
						.indexOf(text
								.toLowerCase()) >= 0) {
					if (!owner.form
							.contains(container)) {
						System.out
								.println("Adding : "
										+ container);
						owner.form
								.addComponent(container);
					}

					System.out
							.println("Already exists.");
				} else if (owner.form
						.contains(container)) {
					System.out
							.println("Removing : "
									+ container);
					owner.form
							.removeComponent(container);
				}

			}

			System.out.println("After"
					+ owner.form.getComponentCount());

			// Revalidate so the form lays out the changed component list.
			owner.form.revalidate();
			System.out
					.println("Done with the loop");
			owner.previousText = currentText;
			System.out
					.println("Done with the data changed listener");
		}

	}
}
