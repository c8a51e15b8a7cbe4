// Stand-in for the Fragmentation library (androidx flavour): marker type of the fragments SupportActivity manages.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
