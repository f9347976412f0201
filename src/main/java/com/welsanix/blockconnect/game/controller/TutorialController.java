/*
 * Moves a tutorial finger from a cell of the first misplaced fragment toward that fragment's
 * destination, on levels that have a tutorial message. Every 90 steps, and after every move event,
 * it starts over on the next misplaced fragment. Once none is left, the finger is hidden and the
 * controller stays idle until start runs again.
 */
package com.welsanix.blockconnect.game.controller;

import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.game.model.grid.Fragment;
import com.welsanix.blockconnect.game.model.grid.FragmentCell;

public class TutorialController
{
	private final Game game;
	private int frame;
	private Fragment fragment;
    private float deltaX;
    private float deltaY;

	public TutorialController(Game game)
	{
		this.game = game;
	}

	public void step()
	{
		// A null fragment means no target was found, so even move events do nothing until start.
		if(fragment == null)
			return;
		if(game.events.justMovedFragment)
		{
			frame = 0;
			findNext();
		}
		// Frames 16 to 74 are 59 steps, so the finger covers 59/60 of the distance, then rests
		// until frame 90.
		if(frame > 15 && frame < 75)
		{
			game.tutorialFingerX = game.tutorialFingerX + deltaX / 60.f;
			game.tutorialFingerY = game.tutorialFingerY + deltaY / 60.f;
		}
		frame++;
		if(frame == 90)
		{
			frame = 0;
			findNext();
		}
	}

	private void findNext()
	{
		fragment = null;
		game.showTutorialFinger = false;
		if(game.grid.tutorialMessage != null)
		{
			for(Fragment fragment : game.grid.fragments)
			{
				// Picks the first fragment in list order that is not at its destination.
				if(!fragment.position.equals(fragment.destination))
				{
					this.fragment = fragment;
					FragmentCell myFragmentCell = null;
					// Uses the cell marked for the tutorial, or the last cell if none is marked.
					for(FragmentCell fragmentCell : fragment.cells)
					{
						myFragmentCell = fragmentCell;
						if(fragmentCell.tutorial)
							break;
					}
					// The full distance to the destination, spread over the frames of the
					// animation.
					deltaX = fragment.destination.x - fragment.position.x;
					deltaY = fragment.destination.y - fragment.position.y;
					game.tutorialFingerX = fragment.position.x + myFragmentCell.relativePosition.x;
					game.tutorialFingerY = fragment.position.y + myFragmentCell.relativePosition.y;
					game.showTutorialFinger = true;
					break;
				}
			}
		}
	}

	public void start()
	{
		frame = 0;
		findNext();
	}
}
