package com.vp.avocat.models;

/**
 * Reply to CMS_PAGES for the child terms page (slug child_terms): the same page shape.
 */
public class ModelChildTrems extends ModelTermsAndCondition {
}
