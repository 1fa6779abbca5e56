/*
 * Replays a recorded list of render steps by dispatching each one, in list order, to the crop,
 * resize, rotate, flip or filter handler of the base player.
 */
package com.bravilin.photolab;

public class RenderCommandRunner extends CommandPlayer {
  public final RenderPlan.FilterBuilder commands;
  @Override
  public void dispatch() {
    // index into the anchor list, advanced by each command's point count
    int anchorIndex = 0;
    for (int i = 0, size = commands.steps.size(); i < size; i++) {
      RenderPlan.RenderCommand command = commands.steps.get(i);
      switch (command.type) {
        case 0:
          onCrop(command.target, command.points(), commands.anchors.get(anchorIndex).position());
          break;
        case 1:
          onResize(command.target, command.resizeValue, command.resizeFlags);
          break;
        case 2:
          onRotate(command.target, command.rotateValue, command.rotateFlags);
          break;
        case 3:
          onFlip(command.target, command.flipValue, command.points());
          break;
        case 4:
          onFilter(command.target);
          break;
      }
      // Advances for every step, including unknown types, so a crop finds its anchor after the
      // points used by all earlier steps; for example, point counts 2 and 3 put the third step's
      // anchor at index 5.
      anchorIndex += command.pointCount;
    }
  }

  public RenderCommandRunner(RenderPlan.FilterBuilder command) {
    commands = command;
  }
}
