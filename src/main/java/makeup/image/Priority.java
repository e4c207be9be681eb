/*
 * Request priorities declared from most urgent, IMMEDIATE, down to LOW.
 */
package makeup.image;

public enum Priority {
  IMMEDIATE,
  HIGH,
  NORMAL,
  LOW
}
