/*
 * Turns touch input into fragment drags on the grid and animates fragments during the MOVING
 * state. A press picks up a fragment that is not connected properly; drags move it in grid units,
 * clamped inside the grid; release snaps it to the nearest cell, raises it to the top and updates
 * the grid. Both pickup and drop set justMovedFragment so other controllers react on the same
 * step. The dropped fragment is kept until takeDroppedFragment hands it out once.
 */
package com.welsanix.blockconnect.game.controller;

import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.game.model.grid.Fragment;
import com.welsanix.blockconnect.game.model.grid.FragmentCell;
import com.welsanix.blockconnect.game.model.grid.Position;
import com.welsanix.blockconnect.game.renderer.GridLayout;

public class FragmentController
{
	private final Game game;
	private final GridLayout gridLayout;
	private Fragment draggedFragment;
	private Fragment droppedFragment;
	/**
	 * Touch position minus the fragment's pixel position at pickup, so the fragment does not jump
	 * to put its corner under the finger.
	 */
	private float draggedOffsetX;
	private float draggedOffsetY;

	public FragmentController(Game game, GridLayout gridLayout)
	{
		this.game = game;
		this.gridLayout = gridLayout;
	}

	public void step()
	{
		if(game.isStateMoving())
			moveFragments();
		transitionColor();
	}

	public void start()
	{
		for(int i = 0, count = game.grid.fragments.size(); i < count; i++)
		{
			Fragment fragment = game.grid.fragments.get(i);
			// -1 means the fragment is connected to nothing, and the check recomputes it.
			fragment.connectedColor = -1;
			// Marking every colour transition as full makes a new game start without a fade.
			fragment.colorTransition.progress.set(1);
		}
	}

	public boolean touchDown(float screenX, float screenY)
	{
		boolean clickHandled = false;
		if(game.isStatePlaying() && gridLayout.clickedOnGrid(screenX, screenY))
		{
			int col  = gridLayout.getClickedCol(screenX);
			int row  = gridLayout.getClickedRow(screenY);
			FragmentCell fragmentCell = game.grid.getFragmentCell(col, row);
			// Taps on empty cells are consumed but start no drag.
			if(fragmentCell == null)
				clickHandled = true;
			else
			{
				// Properly connected fragments cannot be picked up.
				if(fragmentCell.fragment.connectedProperly)
					clickHandled = true;
				else
				{
					draggedFragment = fragmentCell.fragment;
					draggedFragment.dragged = true;
					// With a field size of 50, a fragment at (2, 3) and a touch at x 130, the
					// offset is 130 - 100 = 30.
					draggedOffsetX = screenX - draggedFragment.position.x * gridLayout.getFieldSize();
					draggedOffsetY = screenY - draggedFragment.position.y * gridLayout.getFieldSize();
					game.events.justMovedFragment = true;
					clickHandled = true;
				}
			}
		}
		return clickHandled;
	}

	public boolean touchDragged(float screenX, float screenY)
	{
		boolean clickHandled;
		if(draggedFragment == null)
		{
			clickHandled = gridLayout.clickedOnGrid(screenX, screenY);
		}
		else
		{
			// Dragging to x 260 with offset 30 gives (260 - 30) / 50 = 4.6 grid units.
			draggedFragment.position.x = (screenX - draggedOffsetX) / gridLayout.getFieldSize();
			draggedFragment.position.y = (screenY - draggedOffsetY) / gridLayout.getFieldSize();
			draggedFragment.position.x = Math.max(draggedFragment.position.x, 0);
			// On a grid 6 wide, a fragment 2 wide is limited to x 4, so 4.6 becomes 4.
			draggedFragment.position.x = Math.min(draggedFragment.position.x, game.grid.width - draggedFragment.width);
			draggedFragment.position.y = Math.max(draggedFragment.position.y, 0);
			draggedFragment.position.y = Math.min(draggedFragment.position.y, game.grid.height - draggedFragment.height);
			clickHandled = true;
		}
		return clickHandled;
	}

	public boolean touchUp(float screenX, float screenY)
	{
		boolean clickHandled = false;
		if(game.isStatePlaying())
		{
			if(draggedFragment == null)
				clickHandled = gridLayout.clickedOnGrid(screenX, screenY);
			else
			{
				// Rounds half up to the nearest cell: 3.4 gives 3 and 3.6 gives 4.
				int x = (int) Math.floor(draggedFragment.position.x + 0.5f);
				int y = (int) Math.floor(draggedFragment.position.y + 0.5f);
				// Raising the fragment before writing its snapped position, then calling
				// grid.update, lets the grid rebuild its cells from the final layout.
				game.grid.moveFragmentToTop(draggedFragment);
				draggedFragment.position.x = x;
				draggedFragment.position.y = y;
				draggedFragment.dragged = false;
				droppedFragment = draggedFragment;
				draggedFragment = null;
				game.grid.update();
				game.events.justMovedFragment = true;
			}
		}
		return clickHandled;
	}

	/**
	 * The fragment the player dropped since the last call, or null.
	 */
	public Fragment takeDroppedFragment()
	{
		Fragment fragment = droppedFragment;
		droppedFragment = null;
		return fragment;
	}

	private void transitionColor()
	{
		for(int i = 0, count = game.grid.fragments.size(); i < count; i++)
		{
			Fragment fragment = game.grid.fragments.get(i);
			// Each step adds 0.05, so a fade takes about 20 steps.
			if(!fragment.colorTransition.progress.isFull())
				fragment.colorTransition.progress.inc(0.05f);
		}
	}

	private void moveFragments()
	{
		// Progress grows by about 1/30 per step, so a move lasts about 30 steps; every moving
		// fragment shares this one progress value.
		game.getStateProgress().inc(0.033333335f);
		boolean end = game.getStateProgress().isFull();
		for(Fragment fragment : game.grid.fragments)
		{
			if(fragment.moving)
			{
				Position position        = fragment.position;
				Position fromPosition = fragment.movingFromPosition;
				Position toPosition   = fragment.movingToPosition;

				if(!end)
				{
					// Linear interpolation: halfway from x 1 to x 5 gives 1 + 4 * 0.5 = 3.
					position.x = fromPosition.x + (toPosition.x - fromPosition.x) * game.getStateProgress().get();
					position.y = fromPosition.y + (toPosition.y - fromPosition.y) * game.getStateProgress().get();
				}
				// On the last step, fragments snap exactly to the target, which avoids leftover
				// float error.
				if(end)
				{
					position.x = toPosition.x;
					position.y = toPosition.y;
					fragment.moving = false;
				}
			}
		}
		// Returning to PLAYING with zeroed progress and a move event makes the check run on the
		// new layout.
		if(end)
		{
			game.setState(Game.State.PLAYING);
			game.getStateProgress().zero();
			game.grid.update();
			game.events.justMovedFragment = true;
		}
	}
}
