// Stand-in for the Baidu map SDK's WalkingRouteLine: one walking route as its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Baidu's WalkingRouteLine also gives the route's total distance, duration and start and end
 * nodes; this stub gives only its steps.
 */
public class WalkingRouteLine {

	private final List<WalkingStep> steps;

	WalkingRouteLine(List<WalkingStep> steps) {
		this.steps = steps;
	}

	public List<WalkingStep> getAllStep() {
		return steps;
	}

	/** One leg of a walking route. */
	public static class WalkingStep {
		private final List<LatLng> wayPoints;
		private final int distance;
		private final int direction;
		private final String entraceInstructions;
		private final String exitInstructions;
		private final String instructions;

		WalkingStep(List<LatLng> wayPoints, int distance, int direction, String entraceInstructions,
				String exitInstructions, String instructions) {
			this.wayPoints = wayPoints;
			this.distance = distance;
			this.direction = direction;
			this.entraceInstructions = entraceInstructions;
			this.exitInstructions = exitInstructions;
			this.instructions = instructions;
		}

		public List<LatLng> getWayPoints() {
			return wayPoints;
		}

		/** Metres. */
		public int getDistance() {
			return distance;
		}

		/** Heading in degrees clockwise from north. */
		public int getDirection() {
			return direction;
		}

		public String getEntraceInstructions() {
			return entraceInstructions;
		}

		public String getExitInstructions() {
			return exitInstructions;
		}

		public String getInstructions() {
			return instructions;
		}
	}
}
