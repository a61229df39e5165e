/*
 * Lists the four load states: Normal, NoMore, Loading and NetWorkError.
 */
package app.state;

public enum LoadState{
  Normal,
  NoMore,
  Loading,
  NetWorkError;
}
