package cl.lorviria.messages.presentation.components.styles

/**
 * Look of a chat avatar. The chat sets no avatar attributes, so it holds no values yet.
 */
public class AvatarStyle
