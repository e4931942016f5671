/*
 * Switches the new-games list to another category when one of the three tab buttons is clicked.
 * The clicked button gets the focus background and white text, and the others get normal ones. It
 * then swaps in the database cache for new_<category> with a fresh adapter, resets paging and
 * calls refreshLoadState to fetch page 1.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.R;

class NewGameTabClickListener implements View.OnClickListener {
	final NewGameListFragment fragment;

	NewGameTabClickListener(NewGameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// todayButton maps to 2, welcomeButton to 0 and hotButton to 1; a view that is none of
		// them leaves the category unchanged but still reloads below.
		if (v == this.fragment.todayButton) {
			this.fragment.category = "2";
			this.fragment.welcomeButton
					.setBackgroundResource(R.drawable.app_middle_normal);
			this.fragment.hotButton
					.setBackgroundResource(R.drawable.app_right_normal);
			this.fragment.todayButton
					.setBackgroundResource(R.drawable.app_left_focus);
			this.fragment.welcomeButton.setTextColor(this.fragment
					.getResources().getColor(R.drawable.title_text_normal));
			this.fragment.hotButton.setTextColor(this.fragment
					.getResources().getColor(R.drawable.title_text_normal));
			this.fragment.todayButton
					.setTextColor(this.fragment.getResources().getColor(R.color.white));
		} else if (v == this.fragment.welcomeButton) {
			this.fragment.category = "0";
			this.fragment.welcomeButton
					.setBackgroundResource(R.drawable.app_middle_focus);
			this.fragment.hotButton
					.setBackgroundResource(R.drawable.app_right_normal);
			this.fragment.todayButton
					.setBackgroundResource(R.drawable.app_left_normal);
			this.fragment.welcomeButton
					.setTextColor(this.fragment.getResources().getColor(R.color.white));
			this.fragment.hotButton.setTextColor(this.fragment
					.getResources().getColor(R.drawable.title_text_normal));
			this.fragment.todayButton.setTextColor(this.fragment
					.getResources().getColor(R.drawable.title_text_normal));
		} else if (v == this.fragment.hotButton) {
			this.fragment.category = "1";
			this.fragment.welcomeButton
					.setBackgroundResource(R.drawable.app_middle_normal);
			this.fragment.hotButton
					.setBackgroundResource(R.drawable.app_right_focus);
			this.fragment.todayButton
					.setBackgroundResource(R.drawable.app_left_normal);
			this.fragment.welcomeButton
			.setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			this.fragment.hotButton
					.setTextColor(this.fragment.getResources().getColor(R.color.white));
			this.fragment.todayButton.setTextColor(this.fragment
					.getResources().getColor(R.drawable.title_text_normal));
		}

		if (this.fragment.cachedGames != null) {
			this.fragment.cachedGames.clear();
		}
		// The footer goes back to INVISIBLE; the next scroll event shows it again.
		this.fragment.footerView.setVisibility(View.INVISIBLE);
		// Example: tapping hotButton reads key new_1, and an empty result shows the loading view
		// until the reply arrives.
		this.fragment.cachedGames = this.fragment.dataStore.getGameFindByType(
				this.fragment.database, "new_" + this.fragment.category);
		if (this.fragment.cachedGames.size() == 0) {
			this.fragment.refreshLayout.setVisibility(View.VISIBLE);
		} else {
			this.fragment.refreshLayout.setVisibility(View.GONE);
		}
		this.fragment.gameAdapter = new GameListAdapter(
				this.fragment.activity, this.fragment.cachedGames, this.fragment.category);
		this.fragment.gameListView.setAdapter(this.fragment.gameAdapter);

		// 状态重置
		this.fragment.listPosition = 0;
		// Paging restarts at page 1 with hasMorePages 1, so refreshLoadState below calls loadGames
		// rather than marking the list full.
		this.fragment.hasMorePages = 1;
		this.fragment.pageNumber = 1;
		// gameItems is emptied so the first page of the new category is not appended to the old
		// category's games.
		this.fragment.gameItems.clear();
		this.fragment.refreshLoadState();
	}
}
