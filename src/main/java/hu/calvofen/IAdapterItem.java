/*
 * Marker interface with no methods; types the items handed to IAdapterItemController.populate.
 */
package hu.calvofen;

public interface IAdapterItem {

}
