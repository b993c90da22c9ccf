package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * The type of a direction maneuver.
 */
public enum DirectionManeuverType {

  /**
   * Describes an unknown maneuver type.
   */
  UNKNOWN,

  /**
   * Describes a stop.
   */
  STOP,

  /**
   * Describes a maneuver where traveling straight is considered the most appropriate action.
   */
  STRAIGHT,

  /**
   * Describes a maneuver where bearing left is considered the most appropriate action.
   */
  BEAR_LEFT,

  /**
   * Describes a maneuver where bearing right is considered the most appropriate action.
   */
  BEAR_RIGHT,

  /**
   * Describes a maneuver where turning left is considered the most appropriate action.
   */
  TURN_LEFT,

  /**
   * Describes a maneuver where turning right is considered the most appropriate action.
   */
  TURN_RIGHT,

  /**
   * Describes a maneuver where sharply turning left is considered the most appropriate action.
   */
  SHARP_LEFT,

  /**
   * Describes a maneuver where sharply turning right is considered the most appropriate action.
   */
  SHARP_RIGHT,

  /**
   * Describes a maneuver where turning around and continuing in the opposite direction is considered the most
   * appropriate action.
   */
  U_TURN,

  /**
   * Describes a maneuver taking a ferry.
   */
  FERRY,

  /**
   * Describes a maneuver through a roundabout.
   */
  ROUNDABOUT,

  /**
   * Describes a maneuver merging into a highway.
   */
  HIGHWAY_MERGE,

  /**
   * Describes a maneuver exiting a highway.
   */
  HIGHWAY_EXIT,

  /**
   * Describes a maneuver changing from one highway to another.
   */
  HIGHWAY_CHANGE,

  /**
   * Describes a maneuver where taking the center branch of a fork is considered the most appropriate action.
   */
  FORK_CENTER,

  /**
   * Describes a maneuver where taking the left branch of a fork is considered the most appropriate action.
   */
  FORK_LEFT,

  /**
   * Describes a maneuver where taking the right branch of a fork is considered the most appropriate action.
   */
  FORK_RIGHT,

  /**
   * Describes a maneuver departing at the start of a route.
   */
  DEPART,

  /**
   * Describes a trip item.
   */
  TRIP_ITEM,

  /**
   * Describes a maneuver arriving at the end of a ferry trip.
   */
  END_OF_FERRY,

  /**
   * Describes a maneuver where taking a ramp on the right is considered the most appropriate action.
   */
  RAMP_RIGHT,

  /**
   * Describes a maneuver where taking a ramp on the left is considered the most appropriate action.
   */
  RAMP_LEFT,

  /**
   * Describes a maneuver where turning left then immediately right is considered the most appropriate action.
   */
  TURN_LEFT_RIGHT,

  /**
   * Describes a maneuver where turning right then immediately left is considered the most appropriate action.
   */
  TURN_RIGHT_LEFT,

  /**
   * Describes a maneuver where turning right then immediately right again is considered the most appropriate action.
   */
  TURN_RIGHT_RIGHT,

  /**
   * Describes a maneuver where turning left then immediately left again is considered the most appropriate action.
   */
  TURN_LEFT_LEFT,

  /**
   * Describes a maneuver taking a pedestrian ramp.
   */
  PEDESTRIAN_RAMP,

  /**
   * Describes a maneuver taking an elevator.
   */
  ELEVATOR,

  /**
   * Describes a maneuver taking an escalator.
   */
  ESCALATOR,

  /**
   * Describes a maneuver taking stairs.
   */
  STAIRS,

  /**
   * Interior portal, doorway, or corridor passage.
   */
  DOOR_PASSAGE;
}
