package app.kyc.model;

import org.simpleframework.xml.Root;

/**
 * The class has no fields, so only the annotation's name PidOptions and strict=false carry meaning
 * here.
 */
@Root(
        name = "PidOptions",
        strict = false
)
public class PidOptionsConfig {
}
