/*
 * Workflow process pages (views/html/common/processes, views/html/processes/show): the start and
 * step action menus fill and show the hidden forms, whose cancel links hide them again.
 */
function stepAction(action, title) {
  $('#wf-action').val(action);
  $('#wf-action-name').text(title);
  $('#wf-action-form').removeClass('hidden');
}

function cancelAction() {
  $('#wf-action-form').addClass('hidden');
}

function cancelSubmit() {
  $('#wf-form').addClass('hidden');
}

$(document).on('click', '.wf-start-process', function () {
  var $a = $(this);
  $('#wf-process-id').val($a.attr('data-id'));
  $('#wf-process-title').text($a.attr('data-title'));
  $('#wf-process-description').text($a.attr('data-info'));
  $('#wf-form').removeClass('hidden');
});

$(document).on('click', '.wf-step-acion', function () {
  stepAction($(this).attr('data-action'), $(this).attr('data-title'));
});
