/*
 * Pairs a corrected configuration with the warnings raised while correcting it.
 */
package com.dorrotra.rarerichveins.config;

import java.util.List;

public record ConfigValidationResult(RichVeinsConfig config, List<String> warnings) {
}
