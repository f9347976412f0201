/*
 * Public-field holders for one level: coloured points with the number of fragments each needs, and
 * movable fragments built from cells.
 */
package com.welsanix.blockconnect.level;

public class LevelData {
	public String tutorialMessage;
	public LevelDataPoint[] points;
	public LevelDataFragment[] fragments;
	
	public static class LevelDataPoint {
		public int x;
		public int y;
		public int color;
		public int fragmentsRequired;
	}
	public static class LevelDataFragment {
		public LevelDataFragmentCell[] cells;
		public int order;
		public int width;
		public int height;
		public int x;
		public int y;
		/**
		 * Read by the converter as the fragment's destination; x and y give both its start and its
		 * origin.
		 */
		public float dx;
		public float dy;
	}
	
	public static class LevelDataFragmentCell {
		public boolean top;
		public boolean bottom;
		public boolean left;
		public boolean right;
		public boolean end;
		public float x;
		public float y;
		public boolean topLeft;
		public boolean topRight;
		public boolean bottomLeft;
		public boolean bottomRight;
		public boolean tutorial;
	}	

}
