package app.kyc.model;

import m.e.a.n_2;

/**
 * The class has no fields, so only the annotation's name PidOptions and strict=false carry meaning
 * here.
 */
@n_2(
        name = "PidOptions",
        strict = false
)
public class PidOptionsConfig {
}
