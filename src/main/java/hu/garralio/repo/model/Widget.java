package hu.garralio.repo.model;

import org.simpleframework.xml.Root;

/**
 * One entry of {@link Widgets}. Its content is not read by the app, so the non-strict reader skips it.
 */
@Root(name = "widget", strict = false)
public class Widget {

}
