/*
 * Copies a parsed level description into a Grid: the tutorial text, one Point per data point and
 * one Fragment per data fragment, each with its cells. Objects are appended to the grid's lists,
 * so the grid should start empty; calling convert twice on one grid doubles its contents.
 */
package com.welsanix.blockconnect.level;

import com.welsanix.blockconnect.game.model.grid.Fragment;
import com.welsanix.blockconnect.game.model.grid.FragmentCell;
import com.welsanix.blockconnect.game.model.grid.Grid;
import com.welsanix.blockconnect.game.model.grid.Point;
import com.welsanix.blockconnect.game.model.grid.Position;

public class LevelDataToGridConverter {

	public void convert(LevelData levelData, Grid grid) {
		grid.tutorialMessage = levelData.tutorialMessage;
		// The points, fragments and cells arrays must all be non-null, since a for-each over null
		// throws.
		for (LevelData.LevelDataPoint dataPoint: levelData.points) {
			Point point = new Point(dataPoint.x, dataPoint.y, dataPoint.color, dataPoint.fragmentsRequired);
			grid.points.add(point);
		}

		for (LevelData.LevelDataFragment dataFragment: levelData.fragments) {
			Fragment fragment = new Fragment();
			fragment.width = dataFragment.width;
			fragment.height = dataFragment.height;
			fragment.position = new Position(dataFragment.x, dataFragment.y);
			// Position and origin get separate Position instances built from the same x and y, so
			// they never share one object.
			fragment.origin = new Position(dataFragment.x, dataFragment.y);
			fragment.destination = new Position(dataFragment.dx, dataFragment.dy);
			grid.fragments.add(fragment);

			for (LevelData.LevelDataFragmentCell dataCell: dataFragment.cells) {
				Position position = new Position(dataCell.x, dataCell.y);
				FragmentCell cell = new FragmentCell(fragment, position, dataCell.end);
				cell.top = dataCell.top;
				cell.topRight = dataCell.topRight;
				cell.right = dataCell.right;
				cell.bottomRight = dataCell.bottomRight;
				cell.bottom = dataCell.bottom;
				cell.bottomLeft = dataCell.bottomLeft;
				cell.left = dataCell.left;
				cell.topLeft = dataCell.topLeft;
				cell.tutorial = dataCell.tutorial;
			}
		}
	}
}
