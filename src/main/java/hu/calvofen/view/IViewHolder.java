/*
 * An interface with no methods, used only as a type marker.
 */
package hu.calvofen.view;

public interface IViewHolder {

}
