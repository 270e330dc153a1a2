// Stand-in for libpag (org.libpag), whose native renderer cannot load here: a composition to show.
package org.libpag;

public class PAGComposition {
}
