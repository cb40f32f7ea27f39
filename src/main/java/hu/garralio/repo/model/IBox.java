/*
 * Declares one contract: any box type exposes a string id.
 */
package hu.garralio.repo.model;

public interface IBox {
    public String getId();
}
